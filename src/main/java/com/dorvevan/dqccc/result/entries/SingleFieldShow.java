package com.dorvevan.dqccc.result.entries;

public class SingleFieldShow implements java.io.Serializable {
}
