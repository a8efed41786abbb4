/*
 * Groups two Tj ranking lists, water and elc, into one object.
 */
package com.template.model.tongji;

import java.util.List;

import lombok.Data;

/**
 * 今日用水、用电排名
 */
@Data
public class All {

    private List<Tj> water;

    private List<Tj> elc;
}
