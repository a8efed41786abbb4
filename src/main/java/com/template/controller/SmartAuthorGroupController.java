/*
 * REST handlers for permission groups. Each group stores its menu ids as one comma-joined string,
 * while membership lives in separate authority rows keyed by group id. Create and update check the
 * name, reject duplicates among undeleted groups and save the group. Only when that save succeeds
 * do they replace the members through saveGroupUsers, and delete uses the same call with an empty
 * list. Reads work the other way: they split the stored menu string and load menus and users by
 * id.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.template.api.SmartAuthorGroupControllerAPI;
import com.template.model.pojo.SmartAuthorGroup;
import com.template.model.pojo.SmartAuthority;
import com.template.model.pojo.SmartMenu;
import com.template.model.pojo.SmartUser;
import com.template.model.result.CommonResult;
import com.template.services.SmartAuthorGroupService;
import com.template.services.SmartAuthorityService;
import com.template.services.SmartMenuService;
import com.template.services.SmartUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 权限组接口实现
 * 请求体：name 权限组名称，menuIds 菜单id数组，userIds 用户id数组（编辑时另带 id）
 */
@RestController
public class SmartAuthorGroupController implements SmartAuthorGroupControllerAPI {

    @Autowired
    private SmartAuthorGroupService smartAuthorGroupService;

    @Autowired
    private SmartAuthorityService smartAuthorityService;

    @Autowired
    private SmartMenuService smartMenuService;

    @Autowired
    private SmartUserService smartUserService;

    /**
     * 添加权限组，并为每个用户添加一条权限
     * @param smartAuthorGroup 权限组数据
     * @param userId 操作人id
     */
    @Override
    public CommonResult insertSmartAuthorGroup(JSONObject smartAuthorGroup, Integer userId) {
        String name = smartAuthorGroup.getString("name");
        if (StringUtils.isBlank(name)) {
            return CommonResult.fail("权限组名称不能为空");
        }
        // A null selfId excludes nothing, so any undeleted group with this name counts as a
        // duplicate.
        if (existsName(name, null)) {
            return CommonResult.fail("系统中存在重复权限组，添加失败");
        }

        SmartAuthorGroup sa = new SmartAuthorGroup();
        sa.setName(name);
        // Menu ids are stored deduplicated in request order, so [3,1,3] becomes "3,1". A missing
        // array stores an empty string.
        sa.setMenuIds(joinIds(idsOf(smartAuthorGroup, "menuIds")));
        sa.setDeleted(0);
        int result = smartAuthorGroupService.insertSmartAuthorGroup(sa);
        // Members are saved only after the insert succeeds. They are keyed by sa.getId(), so the
        // insert must have set the generated id on sa.
        if (result > 0) {
            smartAuthorityService.saveGroupUsers(sa.getId(), idsOf(smartAuthorGroup, "userIds"));
        }
        return result > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    /**
     * 编辑权限组，菜单与用户以请求中的为准整体替换
     * @param smartAuthorGroup 权限组数据
     * @param userId 操作人id
     */
    @Override
    public CommonResult updateSmartAuthorGroup(JSONObject smartAuthorGroup, Integer userId) {
        Integer id = smartAuthorGroup.getInteger("id");
        if (id == null) {
            return CommonResult.fail("数据ID不能为空");
        }
        // The stored row is modified in place, so fields not taken from the request, such as
        // deleted, keep their stored values.
        SmartAuthorGroup oldData = smartAuthorGroupService.getSmartById(id);
        if (oldData == null) {
            return CommonResult.fail("权限组基本信息无效，修改失败");
        }
        String name = smartAuthorGroup.getString("name");
        if (StringUtils.isBlank(name)) {
            return CommonResult.fail("权限组名称不能为空");
        }
        // Excluding the group's own id lets a save that keeps the same name pass the duplicate
        // check.
        if (existsName(name, id)) {
            return CommonResult.fail("系统中存在重复权限组，修改失败");
        }

        oldData.setName(name);
        oldData.setMenuIds(joinIds(idsOf(smartAuthorGroup, "menuIds")));
        int result = smartAuthorGroupService.updateSmartAuthorGroup(oldData);
        if (result > 0) {
            // A request without a userIds array passes an empty list, which is the same call
            // delete uses to clear members.
            smartAuthorityService.saveGroupUsers(id, idsOf(smartAuthorGroup, "userIds"));
        }
        return result > 0 ? CommonResult.ok("修改成功") : CommonResult.fail("修改失败");
    }

    /**
     * 用户的权限组及其菜单（菜单不重复）
     * @param userId 用户id
     */
    @Override
    public CommonResult queryUserAuthor(String userId) {
        // A non-numeric userId makes Integer.valueOf throw NumberFormatException.
        List<SmartAuthorGroup> groups = smartAuthorGroupService.smartAuthorGroup(Integer.valueOf(userId));
        // The insertion-ordered set merges menus that several groups share and keeps first-seen
        // order: groups "1,2" and "2,5" give 1, 2, 5.
        Set<Integer> menuIds = new LinkedHashSet<>();
        for (SmartAuthorGroup group : groups) {
            menuIds.addAll(splitIds(group.getMenuIds()));
        }
        // JSONObject(true) keeps insertion order, so the keys serialize in the order they are put.
        JSONObject result = new JSONObject(true);
        result.put("groups", groups);
        result.put("menus", menusOf(menuIds));
        return CommonResult.ok(result);
    }

    /**
     * 权限组详情：权限组、菜单与用户
     * @param id 权限组id
     */
    @Override
    public CommonResult querySmartAuthorGroup(Integer id) {
        SmartAuthorGroup group = smartAuthorGroupService.getSmartById(id);
        if (group == null) {
            return CommonResult.fail("当前数据不存在");
        }
        // A user can appear in several authority rows of the group, so ids are deduplicated before
        // the users are loaded.
        List<Integer> userIds = usersOf(id).stream().map(SmartAuthority::getUserId).distinct().collect(Collectors.toList());
        // An empty id list short-circuits to an empty result and skips the service call.
        List<SmartUser> users = userIds.isEmpty() ? new ArrayList<>() : smartUserService.getSmartUserByIds(userIds);

        JSONObject result = new JSONObject(true);
        result.put("group", group);
        result.put("menus", menusOf(splitIds(group.getMenuIds())));
        result.put("users", users);
        return CommonResult.ok(result);
    }

    /**
     * 删除权限组及其用户权限
     * @param id 权限组id
     */
    @Override
    public CommonResult deleteSmartAuthorGroupById(int id) {
        SmartAuthorGroup data = smartAuthorGroupService.getSmartById(id);
        if (data == null) {
            return CommonResult.fail("当前数据不存在，删除失败！");
        }
        int result = smartAuthorGroupService.deleteSmartAuthorGroupById(id);
        if (result > 0) {
            // Members are cleared only after the group row itself has been deleted.
            smartAuthorityService.saveGroupUsers(id, new ArrayList<>());
        }
        return result > 0 ? CommonResult.ok("删除成功") : CommonResult.fail("删除失败");
    }

    /**
     * 除 selfId 外是否已有同名权限组
     */
    private boolean existsName(String name, Integer selfId) {
        QueryWrapper<SmartAuthorGroup> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("name", name).eq("deleted", 0);
        // The id comparison uses equals on the stored id, so when selfId is null every match is a
        // duplicate.
        return smartAuthorGroupService.getAuthorGroupByKey(queryWrapper).stream()
                .anyMatch(g -> !g.getId().equals(selfId));
    }

    private List<SmartAuthority> usersOf(Integer groupId) {
        QueryWrapper<SmartAuthority> queryWrapper = new QueryWrapper<>();
        // Only authority rows that are not soft-deleted count as members.
        queryWrapper.eq("group_id", groupId).eq("deleted", 0);
        return smartAuthorityService.getAuthorByKey(queryWrapper);
    }

    private List<SmartMenu> menusOf(Collection<Integer> menuIds) {
        // Empty input returns an empty list instead of querying with an empty id set.
        return menuIds.isEmpty() ? new ArrayList<>() : smartMenuService.listByIds(menuIds);
    }

    /**
     * 请求体中的id数组，去重
     */
    private static List<Integer> idsOf(JSONObject body, String key) {
        JSONArray array = body.getJSONArray(key);
        if (array == null) {
            return new ArrayList<>();
        }
        // Null elements are dropped and duplicates removed, keeping the first occurrence.
        return array.toJavaList(Integer.class).stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    private static String joinIds(List<Integer> ids) {
        // An empty list gives an empty string, which splitIds reads back as no ids.
        return ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }

    private static List<Integer> splitIds(String ids) {
        if (StringUtils.isBlank(ids)) {
            return new ArrayList<>();
        }
        // Blank segments are skipped and each part is trimmed, so "1, 2,,3" gives [1, 2, 3]. A
        // non-numeric segment throws NumberFormatException.
        return Arrays.stream(ids.split(",")).filter(StringUtils::isNotBlank)
                .map(s -> Integer.valueOf(s.trim())).collect(Collectors.toList());
    }
}
