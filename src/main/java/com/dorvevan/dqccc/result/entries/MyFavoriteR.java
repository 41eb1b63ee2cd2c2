package com.dorvevan.dqccc.result.entries;

public class MyFavoriteR implements java.io.Serializable {
public static class Favorite {}
}
