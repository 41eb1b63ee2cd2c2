package com.dorvevan.dqccc.entries;

public class ShiValue implements java.io.Serializable {
}
