package com.dorvevan.dqccc.entries;

public class HangyeErJi implements java.io.Serializable {
public static class Value implements java.io.Serializable {}
}
