package com.dorvevan.dqccc.entries;

public class ShengHuoQuan implements java.io.Serializable {
}
