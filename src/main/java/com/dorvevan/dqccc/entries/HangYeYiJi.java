package com.dorvevan.dqccc.entries;

public class HangYeYiJi implements java.io.Serializable {
}
