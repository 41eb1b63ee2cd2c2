package com.dorvevan.dqccc.entries;

public class QiCheXiaoLei implements java.io.Serializable {
}
