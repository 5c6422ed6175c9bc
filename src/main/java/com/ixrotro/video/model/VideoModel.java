/*
 * Declares no members of its own; the video presenters use it as their model type.
 */
package com.ixrotro.video.model;

import com.ixrotro.base.Model;

public interface VideoModel extends Model {
}
