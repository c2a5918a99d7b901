#!/usr/bin/env python3
"""Stand-in for the app's backend (login, wallpaper pages, log upload, files), stdlib only.

Start:  python3 stubs/backend/server.py [--port N] [--data FILE]   (port also from X4D_BACKEND_PORT,
default 8765; --port 0 picks a free port). The first stdout line is "listening on http://127.0.0.1:PORT/".

  POST /api/v1/login                  {"type": "login", ...device fields} -> token, user id
  GET  /api/v1/wallpapers?category_id=&file_type=&limit=&offset=&sort=   (Authorization required)
  POST /api/v1/logs                   {"logs": [...], ...} -> counted
  GET  /api/v1/logs                   counts of the uploads received (batches, entries, last batch)
  GET|HEAD /files/<name>              placeholder files, with single byte-range support
  GET  /__stats                       request counts per path, logins (in all and per device uuid)
  GET  /__control/fail?path=P&status=S[&code=C][&times=N]   the next N requests to P fail
  GET  /__control/reset               forget failure rules and counters
Any request with ?fail=S (S >= 400) answers status S with an error body.
"""
import argparse, hashlib, hmac, json, os, re, struct, sys, threading, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
SECRET = b"x4d-backend-stand-in"
SORT_KEYS = {"rating": "rating", "downloads": "downloads", "favorites": "favorites",
             "latest": "created_at", "created_at": "created_at", "id": "id"}
CHARGING = {"alpha": "1", "file": "", "reward_ads": "0", "tag": "", "text_color": "#FFFFFF",
            "type": "0", "x": "0", "y": "0"}


class State:
    def __init__(self, items):
        self.items = items
        self.lock = threading.Lock()
        self.reset()

    def reset(self):
        self.fail_rules = {}  # path -> [status, body code, times]
        self.requests = {}
        self.logins = 0
        self.device_logins = {}
        self.users = {}
        self.log_batches = 0
        self.log_entries = 0
        self.last_log = None
        self.files = {}


def token_for(uid):
    return "%d.%s" % (uid, hmac.new(SECRET, str(uid).encode(), hashlib.sha256).hexdigest()[:32])


def token_ok(auth):
    parts = (auth or "").split(" ")
    if len(parts) != 2 or parts[0] != "Bearer" or "." not in parts[1]:
        return False
    uid = parts[1].split(".", 1)[0]
    return uid.isdigit() and hmac.compare_digest(parts[1], token_for(int(uid)))


def png(width, height, rgb):
    raw = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def placeholder(name):
    """A solid-colour PNG (colour from the name) for image names, MP4-headed filler for videos."""
    digest = hashlib.md5(name.encode()).digest()
    ext = name.rsplit(".", 1)[-1].lower()
    if ext in ("png", "jpg", "jpeg", "webp"):
        rgb = [64 + b % 160 for b in digest[:3]]
        return png(45, 80, rgb) if "thumb" in name else png(90, 160, rgb), "image/png"
    if ext == "mp4":
        ftyp = struct.pack(">I", 24) + b"ftypisom" + struct.pack(">I", 512) + b"isomiso2"
        filler = struct.pack(">I", 2048) + b"free" + digest * 127 + b"\x00" * 8
        return ftyp + filler, "video/mp4"
    return None, None


class Handler(BaseHTTPRequestHandler):
    server_version = "X4DStandIn/1.0"
    protocol_version = "HTTP/1.1"
    verbose = False

    def log_message(self, fmt, *args):
        if self.verbose:
            sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    @property
    def state(self):
        return self.server.state

    def base_url(self):
        return "http://%s" % (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def send(self, status, body, ctype="application/json", extra=None, head=False):
        data = json.dumps(body).encode() if not isinstance(body, bytes) else body
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in (extra or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if not head:
            self.wfile.write(data)

    def error(self, status, code, message):
        self.send(status, {"code": code, "status": "error", "error": message, "errors": [message]})

    def read_json(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            return json.loads(self.rfile.read(length) or b"null")
        except ValueError:
            return None

    def route(self, method):
        url = urlparse(self.path)
        query = {k: v[-1] for k, v in parse_qs(url.query).items()}
        st = self.state
        with st.lock:
            st.requests[url.path] = st.requests.get(url.path, 0) + 1
            rule = st.fail_rules.get(url.path)
            if rule and rule[2] != 0:
                rule[2] -= 1
            else:
                rule = None
        if rule is None and query.get("fail", "").isdigit() and int(query["fail"]) >= 400:
            rule = [int(query["fail"]), 40000, 1]
        if rule:
            if method == "POST":
                self.read_json()
            if rule[0] == 200:  # HTTP success, but a failure code in the body
                return self.send(200, {"code": rule[1], "status": "error", "error": "injected failure"})
            return self.error(rule[0], rule[1], "injected failure")
        getattr(self, "do_" + method + "_route")(url.path, query)

    def do_GET(self):
        self.route("GET")

    def do_HEAD(self):
        self.route("HEAD")

    def do_POST(self):
        self.route("POST")

    # ---- GET / HEAD
    def do_GET_route(self, path, query, head=False):
        st = self.state
        if path.startswith("/files/"):
            return self.serve_file(path[len("/files/"):], head)
        if head:
            return self.error(405, 40005, "method not allowed")
        if path == "/api/v1/wallpapers":
            return self.wallpapers(query)
        if path == "/api/v1/logs":
            with st.lock:
                return self.send(200, {"code": 0, "status": "ok", "batches": st.log_batches,
                                       "entries": st.log_entries, "last": st.last_log})
        if path == "/__stats":
            with st.lock:
                return self.send(200, {"code": 0, "requests": st.requests, "logins": st.logins, "device_logins": st.device_logins,
                                       "log_batches": st.log_batches, "log_entries": st.log_entries})
        if path == "/__control/fail":
            if not query.get("path"):
                return self.error(400, 40002, "path is required")
            rule = [int(query.get("status", 500)), int(query.get("code", 40000)), int(query.get("times", 1))]
            with st.lock:
                st.fail_rules[query["path"]] = rule
            return self.send(200, {"code": 0, "status": "ok"})
        if path == "/__control/reset":
            with st.lock:
                st.reset()
            return self.send(200, {"code": 0, "status": "ok"})
        return self.error(404, 40004, "not found: " + path)

    def do_HEAD_route(self, path, query):
        self.do_GET_route(path, query, head=True)

    def wallpapers(self, q):
        if not token_ok(self.headers.get("Authorization")):
            return self.error(401, 40001, "invalid or missing token")
        try:
            category = int(q["category_id"])
            limit = max(0, min(int(q.get("limit", 18)), 100))
            offset = max(0, int(q.get("offset", 0)))
            file_type = int(q["file_type"]) if "file_type" in q else None
        except (KeyError, ValueError):
            return self.error(400, 40002, "category_id, limit and offset must be numbers")
        sort = q.get("sort", "rating")
        if sort not in SORT_KEYS:
            return self.error(400, 40003, "unknown sort: " + sort)
        key = SORT_KEYS[sort]
        rows = [i for i in self.state.items if i["category_id"] == category
                and (file_type is None or i["file_type"] == file_type)]
        rows.sort(key=lambda i: (i[key], i["id"]), reverse=True)
        page = [self.item(i) for i in rows[offset:offset + limit]]
        self.send(200, {"code": 0, "status": "ok", "total": len(rows), "items": page})

    def item(self, i):
        files = self.base_url() + "/files/"
        video = i["file_type"] == 2
        return dict(i, img_address=files + "w%d.png" % i["id"],
                    preview_img=files + "w%d_thumb.png" % i["id"],
                    video_address=files + "w%d.mp4" % i["id"] if video else "",
                    video_preview=files + "w%d_video_thumb.png" % i["id"] if video else "",
                    is_trend=i["category_id"] == 27, charging_data=CHARGING,
                    updated_at=i["created_at"], tags=i.get("tags", []))

    def serve_file(self, name, head):
        if not re.fullmatch(r"[A-Za-z0-9_.-]+", name) or name.startswith("."):
            return self.error(404, 40004, "not found")
        st = self.state
        with st.lock:
            cached = st.files.get(name)
        if cached is None:
            shipped = os.path.join(HERE, "files", name)
            if os.path.isfile(shipped):
                cached = (open(shipped, "rb").read(), "application/octet-stream")
            else:
                cached = placeholder(name)
            if cached[0] is None:
                return self.error(404, 40004, "not found")
            with st.lock:
                st.files[name] = cached
        data, ctype = cached
        size = len(data)
        rng = self.headers.get("Range")
        headers = {"Accept-Ranges": "bytes"}
        if not rng:
            return self.send(200, data, ctype, headers, head)
        m = re.fullmatch(r"bytes=(\d*)-(\d*)", rng.strip())
        if not m or m.group(1) == m.group(2) == "":
            return self.send(416, b"", ctype, dict(headers, **{"Content-Range": "bytes */%d" % size}), head)
        if m.group(1) == "":  # suffix range: the last N bytes
            start, end = max(0, size - int(m.group(2))), size - 1
        else:
            start = int(m.group(1))
            end = min(int(m.group(2)), size - 1) if m.group(2) else size - 1
        if start >= size or start > end:
            return self.send(416, b"", ctype, dict(headers, **{"Content-Range": "bytes */%d" % size}), head)
        headers["Content-Range"] = "bytes %d-%d/%d" % (start, end, size)
        self.send(206, data[start:end + 1], ctype, headers, head)

    # ---- POST
    def do_POST_route(self, path, query):
        st = self.state
        body = self.read_json()
        if path == "/api/v1/login":
            if not isinstance(body, dict) or body.get("type") != "login":
                return self.error(400, 40002, "type must be login")
            device = str(body.get("uuid") or body.get("mac") or "")
            with st.lock:
                st.logins += 1
                st.device_logins[device] = st.device_logins.get(device, 0) + 1
                uid = st.users.setdefault(device, 1000 + len(st.users) + 1)
            now = int(time.time())
            return self.send(200, {"code": 0, "status": "ok", "id": uid, "created_at": now,
                                   "expire_at": now + 86400, "google_subscription_status": 0, "purchased": 0,
                                   "access_token": {"access_token": token_for(uid), "token_type": "Bearer",
                                                    "exp": now + 86400}})
        if path == "/api/v1/logs":
            if not isinstance(body, dict) or not isinstance(body.get("logs"), list):
                return self.error(400, 40002, "logs must be a list")
            with st.lock:
                st.log_batches += 1
                st.log_entries += len(body["logs"])
                st.last_log = body
            return self.send(200, {"code": 0, "status": "ok"})
        return self.error(404, 40004, "not found: " + path)


def main():
    ap = argparse.ArgumentParser(description="Backend stand-in for the wallpaper app")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=int(os.environ.get("X4D_BACKEND_PORT", 8765)))
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"))
    ap.add_argument("-v", "--verbose", action="store_true")
    args = ap.parse_args()
    Handler.verbose = args.verbose
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.daemon_threads = True
    server.state = State(json.load(open(args.data))["items"])
    print("listening on http://%s:%d/" % (args.host, server.server_port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
