package com.dorvevan.dqccc.entries;

public class ErShous implements java.io.Serializable {
}
