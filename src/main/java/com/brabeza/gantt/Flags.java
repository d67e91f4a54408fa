package com.brabeza.gantt;

// holds the obfuscator's flag, which is always 0
public class Flags {
    public static int state = 0;
}
