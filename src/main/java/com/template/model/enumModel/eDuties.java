/*
 * Maps the single duty ClassTeacher between its enum constant, its integer code 1 and its Chinese
 * label; each lookup returns null for any input it does not map.
 */
package com.template.model.enumModel;

import lombok.Getter;

@Getter
public enum eDuties {
    ClassTeacher(1);

    private int value;

    eDuties(int value) {
        this.value=value;
    }

    /**
     * Overloads the compiler-generated valueOf(String), and an unknown code such as 2 yields null
     * instead of an exception.
     */
    public static eDuties valueOf(int value) {
        switch (value) {
            case 1:
                return eDuties.ClassTeacher;
            default:
                return null;

        }
    }

    public static Integer integerOf(String value) {
        switch (value) {
            case "班主任":
                return 1;
            default:
                return null;

        }
    }

    public static String stringOf(Integer value) {
        switch (value) {
            case 1:
                return "班主任";
            default:
                return null;

        }
    }

}
