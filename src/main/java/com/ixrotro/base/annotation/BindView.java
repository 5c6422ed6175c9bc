package com.ixrotro.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * BindView 的注解
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    /**
     * @return 返回 View 控件相应的 Id
     * 例如
     * @BindView(id=R.id.xxx)
     */
    int id() default -1;
}
