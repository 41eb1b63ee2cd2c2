package com.dorvevan.dqccc.entries;

public class ShangJiaFenLei implements java.io.Serializable {
public static class YiJi {}
public static class ErJi { public static class Value {} }
public static class SanJi { public static class Value {} }
}
