/*
 * Holds the string names of two custom permissions as constants inside a nested permission class.
 */
package cn.brasato.noneedle;

public final class Manifest {
    public static final class permission {

        public static final String RECEIVE_MSG = "com.brasato.thelive.permission.RECEIVE_MSG";
        public static final String JPUSH_MESSAGE = "cn.brasato.noneedle.permission.JPUSH_MESSAGE";
    }
}
