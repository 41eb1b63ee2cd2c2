package com.dorvevan.dqccc.entries;

public class Quxian implements java.io.Serializable {
}
