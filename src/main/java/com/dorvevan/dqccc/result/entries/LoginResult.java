package com.dorvevan.dqccc.result.entries;

public class LoginResult implements java.io.Serializable {
}
