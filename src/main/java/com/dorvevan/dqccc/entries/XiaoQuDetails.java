package com.dorvevan.dqccc.entries;

public class XiaoQuDetails implements java.io.Serializable {
}
