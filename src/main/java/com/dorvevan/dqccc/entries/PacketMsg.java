package com.dorvevan.dqccc.entries;

public class PacketMsg implements java.io.Serializable {
}
