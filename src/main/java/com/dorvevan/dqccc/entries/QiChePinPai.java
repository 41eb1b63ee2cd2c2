package com.dorvevan.dqccc.entries;

public class QiChePinPai implements java.io.Serializable {
}
