package com.dorvevan.dqccc.result.entries;

public class AllNicknameR implements java.io.Serializable {
public static class NickName6 {}
}
