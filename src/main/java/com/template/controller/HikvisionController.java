/*
 * Spring REST controller that supplies the handlers declared by the HikvisionAPI interface, which
 * holds the route mappings; no handler reads its request or argument, and playback and general
 * return null.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.template.api.HikvisionAPI;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class HikvisionController implements HikvisionAPI {

    @Override
    public void subscription(HttpServletRequest request) {

    }

    @Override
    public void faceComparison(HttpServletRequest request) {

    }

    @Override
    public void emphasisFace(HttpServletRequest request) {

    }

    @Override
    public JSONObject playback() {
        return null;
    }

    @Override
    public JSONObject general(JSONObject jsonObject) {
        return null;
    }
}
