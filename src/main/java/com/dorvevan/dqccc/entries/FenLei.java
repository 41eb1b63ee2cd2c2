package com.dorvevan.dqccc.entries;

public class FenLei implements java.io.Serializable {
}
