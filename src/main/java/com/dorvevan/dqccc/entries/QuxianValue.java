package com.dorvevan.dqccc.entries;

public class QuxianValue implements java.io.Serializable {
}
