package com.dorvevan.dqccc.result.entries;

public class ErShou implements java.io.Serializable {
}
