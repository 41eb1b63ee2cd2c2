package com.dorvevan.dqccc.entries;

public class ShengZhixia implements java.io.Serializable {
}
