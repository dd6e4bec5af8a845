/*
 * Callback contract with two actions, stop and next, neither taking arguments.
 */
package cn.brasato.welcome.model;

public interface StopToNext {
     void stop();
     void next();
}
