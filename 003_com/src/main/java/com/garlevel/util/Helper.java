package com.garlevel.util;

/** 003's GameScreen creates one and keeps nothing of it; it holds nothing. */
public final class Helper {
}
