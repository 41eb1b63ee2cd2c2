package com.dorvevan.dqccc.entries;

public class QiCheDaLei implements java.io.Serializable {
}
