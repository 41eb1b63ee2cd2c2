package com.dorvevan.dqccc.entries;

public class FwtlistInfo implements java.io.Serializable {
}
