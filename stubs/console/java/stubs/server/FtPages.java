package stubs.server;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in server part: the FT float menu's web pages (ft/page/…, each reached with the game's
 * ids and the login token in its query), the file its pages offer for download (ft/download/…)
 * and the way to the FT websocket (ft/ws, see {@link FtSocket}). The pages' script calls the
 * SDK's JS object androidUtils; on the device console, `js androidUtils …` does what it would.
 */
public final class FtPages {
    private FtPages() {
    }

    static void register() {
        SdkServer.on("ft/page/account", call -> page("账号中心", (FtCalls.TOKENS.containsKey(call.param("token"))
                ? "<p>已登录，游戏 " + call.param("appid") + "</p>" : "<p>未登录</p>")
                + "<p>新密码 <input id=\"pwd\" type=\"password\">"
                + " <button onclick=\"androidUtils.changePassword(document.getElementById('pwd').value)\">修改密码</button></p>"
                + "<p><button onclick=\"androidUtils.changeAccountBtn()\">注销账号</button></p>"));
        SdkServer.on("ft/page/gift", call -> page("礼包中心", "<p>新手礼包：" + call.param("appid") + "-"
                + call.param("cchid") + "-GIFT</p>"));
        SdkServer.on("ft/page/service", call -> page("客服中心", "<p>客服QQ：10001</p>"));
        SdkServer.on("ft/page/more", call -> page("更多", "<p><a href=\"../download/ftgame_tools.apk\">下载游戏助手</a></p>"));
        SdkServer.on("ft/download/ftgame_tools.apk", call -> {
            byte[] file = new byte[64 * 1024];
            byte[] line = "ftgame tools\n".getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < file.length; i++) {
                file[i] = line[i % line.length];
            }
            return file;
        });
        SdkServer.on("ft/ws", call -> FtSocket.address());
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }
}
