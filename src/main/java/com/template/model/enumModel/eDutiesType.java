/*
 * Converts between the Student and Teacher constants, their integer codes 1 and 2, and their
 * Chinese labels; every lookup returns null for an unmapped input.
 */
package com.template.model.enumModel;

import lombok.Getter;

@Getter
public enum eDutiesType {
    Student(1),
    Teacher(2);

    private int value;

    eDutiesType(int value) {
        this.value=value;
    }

    public static eDutiesType valueOf(int value) {
        switch (value) {
            case 1:
                return eDutiesType.Student;
            case 2:
                return eDutiesType.Teacher;
            default:
                return null;

        }
    }

    /**
     * A switch on a String throws NullPointerException for a null argument, so only non-null
     * labels reach the null default.
     */
    public static Integer integerOf(String value) {
        switch (value) {
            case "学生":
                return 1;
            case "老师":
                return 2;
            default:
                return null;

        }
    }

    public static String stringOf(Integer value) {
        switch (value) {
            case 1:
                return "学生";
            case 2:
                return "老师";
            default:
                return null;

        }
    }

}
