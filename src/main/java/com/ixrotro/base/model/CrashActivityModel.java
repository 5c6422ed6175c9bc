/*
 * Extends Model and declares no methods of its own.
 */
package com.ixrotro.base.model;

import com.ixrotro.base.Model;

public interface CrashActivityModel extends Model{
}
