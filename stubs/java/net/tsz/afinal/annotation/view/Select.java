package net.tsz.afinal.annotation.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the afinal library's Select annotation, written from FinalActivityHelper's use.
 * Names the activity's item-selected and nothing-selected handler methods.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
	String selected();

	String noSelected() default "";
}
