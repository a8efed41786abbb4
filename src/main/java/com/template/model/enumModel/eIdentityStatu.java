/*
 * Maps each identity to its int code, 1 to 3, read through the generated getValue.
 */
package com.template.model.enumModel;

import lombok.Getter;

@Getter
public enum eIdentityStatu {
    Student(1),
    Teacher(2),
    Parent(3);

    private int value;

    eIdentityStatu(int value) {
        this.value=value;
    }
}
