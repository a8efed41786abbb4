/*
 * Groups a list of SmartEvaluateSdetail score rows under one id with a free-text score comment,
 * through Lombok chained accessors.
 */
package com.template.model.evaluate.student;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartEvaluateSdetailList", description = "")
public class SmartEvaluateSdetailList {

    public Integer id;

    public String scoreComment;

    public List<SmartEvaluateSdetail> scoreList;
}
