package com.ixrotro.base.util;

/**
 * Empty public class with no fields, methods or constructors declared.
 */
public class BaseParamsKey {
}
