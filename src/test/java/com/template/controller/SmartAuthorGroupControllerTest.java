/*
 * Exercises the permission-group endpoints: create, update, page, detail, per-user lookup and
 * delete. setUp empties the group, link, menu and user tables, then creates three menus and three
 * users whose generated ids are kept in fields. insert posts a group through the controller, while
 * groupId and usersOf read results straight from the database to check what the endpoints stored.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;
import com.template.model.pojo.SmartAuthorGroup;
import com.template.services.SmartAuthorGroupService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SmartAuthorGroupControllerTest extends BaseTest {

    private static final String URL = "/api/smartAuthorGroup/";

    @Autowired
    private SmartAuthorGroupService smartAuthorGroupService;

    /**
     * Ids are read back after each insert because clean does not reset auto-increment counters.
     */
    private int m1, m2, m3, u1, u2, u3;

    @BeforeEach
    void setUp() {
        clean("smart_author_group", "smart_authority", "smart_menu", "smart_user");
        m1 = menu("首页");
        m2 = menu("设置");
        m3 = menu("报表");
        u1 = user("张三");
        u2 = user("李四");
        u3 = user("王五");
    }

    private int menu(String name) {
        jdbc.update("INSERT INTO smart_menu (name, route) VALUES (?, ?)", name, "/" + name);
        // Looking the id up by name needs names to be unique within a test; setUp makes sure of
        // this by cleaning first.
        return jdbc.queryForObject("SELECT id FROM smart_menu WHERE name = ?", Integer.class, name);
    }

    private int user(String name) {
        jdbc.update("INSERT INTO smart_user (name) VALUES (?)", name);
        return jdbc.queryForObject("SELECT id FROM smart_user WHERE name = ?", Integer.class, name);
    }

    private JSONObject insert(String name, List<Integer> menuIds, List<Integer> userIds) throws Exception {
        // Every group is created with u1 as the userId query parameter, and the body carries the
        // menu and user id lists.
        return post(URL + "insertSmartAuthorGroup?userId=" + u1, Map.of("name", name, "menuIds", menuIds, "userIds", userIds));
    }

    private int groupId(String name) {
        return jdbc.queryForObject("SELECT id FROM smart_author_group WHERE name = ?", Integer.class, name);
    }

    private List<Integer> usersOf(int groupId) {
        // Only rows with deleted = 0 count, so link rows the service marks deleted drop out.
        // Ordering by user_id makes list comparisons stable.
        return jdbc.queryForList("SELECT user_id FROM smart_authority WHERE group_id = ? AND deleted = 0 ORDER BY user_id",
                Integer.class, groupId);
    }

    @Test
    void pageFiltersGroupsByName() throws Exception {
        insert("管理员", List.of(m1), List.of(u1));
        insert("教师", List.of(m2), List.of(u2));
        // The service is called directly rather than through MockMvc. Only the second group's name
        // contains 教, so the filter returns just that group.
        assertEquals(List.of("教师"), smartAuthorGroupService.queryPageSmartAuthorGroups(1, 10, "教").getList()
                .stream().map(SmartAuthorGroup::getName).collect(Collectors.toList()));
    }

    @Test
    void insertStoresGroupWithUsersAndRefusesDuplicateOrMissingName() throws Exception {
        // u1 is passed twice, but usersOf expects one link row per user. Menu ids are stored as a
        // comma-joined string, for example 5,6 when m1 is 5 and m2 is 6.
        assertEquals("添加成功", insert("管理员", List.of(m1, m2), List.of(u1, u2, u1)).get("data"));
        int id = groupId("管理员");
        assertEquals(m1 + "," + m2, jdbc.queryForObject("SELECT menu_ids FROM smart_author_group WHERE id = ?", String.class, id));
        assertEquals(List.of(u1, u2), usersOf(id));

        assertEquals("系统中存在重复权限组，添加失败", insert("管理员", List.of(m3), List.of(u3)).get("message"));
        assertEquals("权限组名称不能为空", post(URL + "insertSmartAuthorGroup", Map.of("menuIds", List.of(m1))).get("message"));
        // Both refused inserts leave the tables as they were: one group and its two user links.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM smart_author_group", Integer.class));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM smart_authority", Integer.class));
    }

    @Test
    void updateReplacesMenusAndUsersAndRefusesUnknownOrClash() throws Exception {
        insert("管理员", List.of(m1, m2), List.of(u1, u2));
        insert("教师", List.of(m3), List.of(u3));
        int id = groupId("管理员");

        assertEquals("修改成功", post(URL + "updateSmartAuthorGroup?userId=" + u1,
                Map.of("id", id, "name", "管理组", "menuIds", List.of(m3), "userIds", List.of(u2, u3))).get("data"));
        assertEquals("管理组", jdbc.queryForObject("SELECT name FROM smart_author_group WHERE id = ?", String.class, id));
        assertEquals(String.valueOf(m3), jdbc.queryForObject("SELECT menu_ids FROM smart_author_group WHERE id = ?", String.class, id));
        assertEquals(List.of(u2, u3), usersOf(id));
        // u3 now belongs to both groups, and updating one group leaves the other group's links
        // alone.
        assertEquals(List.of(u3), usersOf(groupId("教师")));

        assertEquals("系统中存在重复权限组，修改失败",
                post(URL + "updateSmartAuthorGroup", Map.of("id", id, "name", "教师")).get("message"));
        // An id 100 past the existing group points at no row.
        assertEquals("权限组基本信息无效，修改失败",
                post(URL + "updateSmartAuthorGroup", Map.of("id", id + 100, "name", "x")).get("message"));
    }

    @Test
    void queryUserAuthorListsGroupsAndSharedMenuOnce() throws Exception {
        insert("管理员", List.of(m1, m2), List.of(u1, u2));
        // m2 is in both of u1's groups, yet the merged menu list below holds it only once.
        insert("教师", List.of(m2, m3), List.of(u1));

        JSONObject data = get(URL + "queryUserAuthor", "userId", u1).getJSONObject("data");
        assertEquals(2, data.getJSONArray("groups").size());
        JSONArray menus = data.getJSONArray("menus");
        assertEquals(3, menus.size());
        assertEquals(Map.of(m1, "/首页", m2, "/设置", m3, "/报表"), menus.stream().map(JSONObject.class::cast)
                .collect(Collectors.toMap(m -> m.getInteger("id"), m -> m.getString("route"))));

        data = get(URL + "queryUserAuthor", "userId", u2).getJSONObject("data");
        assertEquals(1, data.getJSONArray("groups").size());
        assertEquals(2, data.getJSONArray("menus").size());
    }

    @Test
    void querySmartAuthorGroupShowsMenusAndUsers() throws Exception {
        insert("管理员", List.of(m1, m2), List.of(u2));
        int id = groupId("管理员");

        JSONObject data = get(URL + "querySmartAuthorGroup", "id", id).getJSONObject("data");
        assertEquals("管理员", data.getJSONObject("group").getString("name"));
        assertEquals(2, data.getJSONArray("menus").size());
        // Only u2 was linked, so the user list has exactly one entry.
        assertEquals("李四", data.getJSONArray("users").getJSONObject(0).getString("name"));
        assertEquals(1, data.getJSONArray("users").size());
        assertEquals("当前数据不存在", get(URL + "querySmartAuthorGroup", "id", id + 100).get("message"));
    }

    @Test
    void deleteRemovesGroupAndItsUsersRows() throws Exception {
        insert("管理员", List.of(m1), List.of(u1, u2));
        insert("教师", List.of(m2), List.of(u1));
        int id = groupId("管理员");

        assertEquals("删除成功", get(URL + "deleteSmartAuthorGroupById", "id", id).get("data"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM smart_author_group WHERE id = ?", Integer.class, id));
        assertEquals(List.of(), usersOf(id));
        // Deleting a group removes only its own link rows, so u1 stays linked to the other group.
        assertEquals(List.of(u1), usersOf(groupId("教师")));
        // Deleting the same id again reports that the row no longer exists.
        assertEquals("当前数据不存在，删除失败！", get(URL + "deleteSmartAuthorGroupById", "id", id).get("message"));
    }
}
