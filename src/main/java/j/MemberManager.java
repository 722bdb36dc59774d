/*
 * Keeps one member as fastjson text under a single key in a private SharedPreferences file and
 * mirrors it in a field. load fills the field from storage, while saveMember and clear change both
 * the field and storage. getMember returns null until load or saveMember has run, or when nothing
 * is stored.
 */
package j;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.yr.gamesdk.bean.Member;
import com.yr.gamesdk.utils.ContextUtil;

/**
 * The member remembered from the last login, kept in SharedPreferences.
 */
public class MemberManager {

    private static final String KEY = "member";

    private static final MemberManager instance = new MemberManager();

    private Member member;

    public static MemberManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return ContextUtil.getApplicationContext().getSharedPreferences("yr_sdk_member", Context.MODE_PRIVATE);
    }

    /**
     * Reads the remembered member.
     */
    public void load() {
        String json = preferences().getString(KEY, null);
        member = json == null ? null : JSON.parseObject(json, Member.class);
    }

    public Member getMember() {
        return member;
    }

    /**
     * Replaces the previous member: the field changes at once, and the write goes to disk in the
     * background.
     */
    public void saveMember(Member member) {
        this.member = member;
        preferences().edit().putString(KEY, JSON.toJSONString(member)).apply();
    }

    public void clear() {
        member = null;
        preferences().edit().remove(KEY).apply();
    }
}
