/*
 * Declares an empty Model subtype that LoginPresenter takes as its model type.
 */
package com.ixrotro.pay.model;

import com.ixrotro.base.Model;

public interface LoginModel extends Model {

}
