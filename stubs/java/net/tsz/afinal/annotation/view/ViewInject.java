package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the afinal library's ViewInject annotation, written from FinalActivityHelper's use.
 * Marks a field to be set to the view with the given id; the other members name handler methods
 * of the activity ("" means none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();

	String click() default "";

	String longClick() default "";

	String itemClick() default "";

	String itemLongClick() default "";

	Select select() default @Select(selected = "");
}
