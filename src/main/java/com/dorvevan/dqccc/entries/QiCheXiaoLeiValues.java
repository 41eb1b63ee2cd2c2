package com.dorvevan.dqccc.entries;

public class QiCheXiaoLeiValues implements java.io.Serializable {
}
