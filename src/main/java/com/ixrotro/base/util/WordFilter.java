package com.ixrotro.base.util;

/**
 * Type of BaseConsts.mWordFilter; this build filters no words.
 */
public class WordFilter {
}
