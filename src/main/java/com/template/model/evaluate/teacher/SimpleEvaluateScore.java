/*
 * Carries an id, a lowingScore and a totalScore next to a list of SmartEvaluateTdetailList groups;
 * Lombok supplies chained getters and setters.
 */
package com.template.model.evaluate.teacher;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
@ApiModel(value = "SimpleEvaluateScore对象", description = "")
public class SimpleEvaluateScore {

    public Integer id;

    public Double lowingScore;

    public Double totalScore;

    public List<SmartEvaluateTdetailList> simpleScoreList;
}
