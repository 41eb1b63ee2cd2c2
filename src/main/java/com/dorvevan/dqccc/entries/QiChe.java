package com.dorvevan.dqccc.entries;

public class QiChe implements java.io.Serializable {
}
