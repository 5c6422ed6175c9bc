/*
 * Implements CrashActivityModel with no fields or methods.
 */
package com.ixrotro.base.model.impl;

import com.ixrotro.base.model.CrashActivityModel;

public class CrashActivityModelImpl implements CrashActivityModel{

}
