package com.dorvevan.dqccc.entries;

public class Shi implements java.io.Serializable {
}
