package com.dorvevan.dqccc.entries;

public class PaiZhao implements java.io.Serializable {
}
