#!/usr/bin/env python3
"""Stand-in for the campus app's PHP backend (the real server is not to be had).

Listens on 127.0.0.1:80 (or the port given as the first argument) and, with TLS, on 127.0.0.1:443
(or the second), and answers each script by its file name, whatever host or folder the app puts
before it. Lists come from data.json beside this file, filtered by what the app sends; changes the
app sends are kept in memory until it stops. Forms and answers are ISO-8859-1, as the app reads
them. Any *.png or *.jpg address answers with a placeholder picture. At each start it makes a
certificate for every host name in ../hosts and a trust store with it for the test JVM:
target/backend-tls/trust.p12, password "campus". The board's scripts (folder
0_App_SCHNITTSTELLE_schnacken), which get the user's address, answer only over TLS.
"""
import datetime
import json
import os
import ssl
import struct
import subprocess
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
LOCK = threading.Lock()
SCRIPTS = {}


def script(name):
    def register(fn):
        SCRIPTS[name] = fn
        return fn
    return register


def placeholder_png(width=64, height=32, rgb=(120, 144, 156)):
    raw = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body) & 0xFFFFFFFF)
    header = struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")


def of_city(rows, form):
    city = int(form.get("city_id", "0") or 0)
    return [row for row in rows if row["city_id"] == city]


@script("android_cities.php")
def cities(form):
    return DATA["cities"]


@script("android_mensen.php")
def mensen(form):
    return of_city(DATA["mensen"], form)


@script("android_dak.php")
def dak(form):
    return DATA["dak"]


@script("android_menus.php")
def menus(form):
    """A canteen's menus on the given day (yyyy-MM-dd): those served on that weekday, 0 = Monday."""
    weekday = datetime.date.fromisoformat(form["datum"]).weekday()
    mensa = int(form["mensa_id"])
    return [m for m in DATA["menus"] if m["mensa_id"] == mensa and weekday in m["weekdays"]]


@script("android_events.php")
def events(form):
    """A city's events, begin computed as days_ahead from today at the event's time; top=1 keeps
    only the top events."""
    today = datetime.date.today()
    result = []
    for event in of_city(DATA["events"], form):
        if form.get("top") == "1" and not event["top_event"]:
            continue
        row = {k: v for k, v in event.items() if k not in ("days_ahead", "time")}
        row["begin"] = "%s %s:00" % (today + datetime.timedelta(days=event["days_ahead"]), event["time"])
        result.append(row)
    return result


@script("android_jobs.php")
def jobs(form):
    return of_city(DATA["jobs"], form)


@script("android_deals.php")
def deals(form):
    return of_city(DATA["deals"], form)


@script("android_campus.php")
def campus(form):
    return [row for row in of_city(DATA["campus"], form) if row["type"] == form.get("type")]


@script("android_wohnen.php")
def wohnen(form):
    return [row for row in of_city(DATA["wohnen"], form) if row["type"] == form.get("type")]


@script("android_blackboard.php")
def blackboard(form):
    return of_city(DATA["blackboard"], form)


def own_entry(form):
    """The entry of web_id, if the user_id sent is its owner's; else None."""
    for entry in DATA["blackboard"]:
        if str(entry["web_id"]) == form.get("web_id") and entry["user_id"] == form.get("user_id"):
            return entry
    return None


@script("android_blackboard_upload.php")
def blackboard_upload(form):
    """A new entry without web_id; with one, a change of the sender's own entry."""
    if form.get("web_id"):
        entry = own_entry(form)
        if entry is None:
            return "nein"
    else:
        entry = {"web_id": next_id(DATA["blackboard"], "web_id"), "user_id": form["user_id"],
                 "city_id": int(form["city_id"]), "cover_picture": "", "title_picture": ""}
        DATA["blackboard"].append(entry)
    for key in ("title", "price", "text", "contact_person", "contact_phone", "contact_email"):
        entry[key] = form.get(key, "")
    return "ok"


@script("android_blackboard_delete.php")
def blackboard_delete(form):
    entry = own_entry(form)
    if entry is None:
        return "nein"
    DATA["blackboard"].remove(entry)
    return "ok"


# Schnacken: posts and comments. Titles and texts are kept as the app sends them (escaped by it)
# and go back unchanged. Each user votes once on a post or comment; three reports by different
# users remove it.
REPORTS_TO_REMOVE = 3


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def find(rows, row_id):
    for row in rows:
        if str(row["id"]) == str(row_id):
            return row
    return None


def next_id(rows, key="id"):
    return max([row[key] for row in rows] + [0]) + 1


def drop_comments(post_id):
    DATA["kommentare"][:] = [k for k in DATA["kommentare"] if k["beitrag_id"] != post_id]


def rating_of(rows, row_id):
    row = find(rows, row_id)
    return rating(row) if row else "0"


def rating(row):
    return str(sum(row["votes"].values()))


def vote(rows, form):
    row = find(rows, form.get("sSelected_id"))
    if row is None or form.get("sSelected_user", "") in row["votes"]:
        return "nein"
    row["votes"][form.get("sSelected_user", "")] = 1 if form.get("value") == "+" else -1
    return "ok"


def report(rows, row_id, reporter):
    row = find(rows, row_id)
    if row is None:
        return "geloescht"
    if reporter in row["reports"]:
        return "nein"
    row["reports"].append(reporter)
    if len(row["reports"]) >= REPORTS_TO_REMOVE:
        rows.remove(row)
        return "geloescht"
    return "ok"


def city_name(city_id):
    return next((c["title"] for c in DATA["cities"] if c["web_id"] == city_id), "")


@script("beitrag-alle.php")
def posts(form):
    """Page 0: the city's newest posts, 1: its best-rated, 2: the user's own, 3: all cities' newest."""
    page, city, user = form.get("page", "0"), int(form.get("city", "0") or 0), form.get("user", "")
    rows = sorted(DATA["beitraege"], key=lambda p: p["create_at"], reverse=True)
    if page == "2":
        rows = [p for p in rows if p["userId"] == user]
    elif page != "3":
        rows = [p for p in rows if p["city_id"] == city]
    if page == "1":
        rows = sorted(rows, key=lambda p: int(rating(p)), reverse=True)
    return [{"id": p["id"], "titel": p["titel"], "text": p["text"], "userId": p["userId"], "create_at": p["create_at"],
             "rating": rating(p), "user_bewerten": ",".join(p["votes"]), "city_name": city_name(p["city_id"]),
             "anzahl_kommentare": str(len([k for k in DATA["kommentare"] if k["beitrag_id"] == p["id"]]))}
            for p in rows]


@script("beitrag-neu.php")
def post_new(form):
    DATA["beitraege"].append({"id": next_id(DATA["beitraege"]), "city_id": int(form["city"]),
                              "titel": form["titel"], "text": form["text"], "userId": form["sSelected_user"],
                              "create_at": now(), "votes": {}, "reports": []})
    return "ok"


@script("beitrag-edit.php")
def post_edit(form):
    post = find(DATA["beitraege"], form.get("sSelected_id"))
    if post is None or post["userId"] != form.get("sSelected_user"):
        return "nein"
    post["titel"], post["text"] = form["titel"], form["text"]
    return "ok"


@script("beitrag-loeschen.php")
def post_delete(form):
    """The app offers delete on the user's own posts only and sends just the post's id."""
    post = find(DATA["beitraege"], form.get("sSelected_id"))
    if post is None:
        return "nein"
    DATA["beitraege"].remove(post)
    drop_comments(post["id"])
    return "ok"


@script("beitrag-bewertung-setzten.php")
def post_vote(form):
    return vote(DATA["beitraege"], form)


@script("beitrag-bewertung.php")
def post_rating(form):
    return rating_of(DATA["beitraege"], form.get("beitragsid"))


@script("welche-bewertung.php")
def post_own_vote(form):
    post = find(DATA["beitraege"], form.get("beitragsid"))
    value = post["votes"].get(form.get("user")) if post else None
    return {1: "+", -1: "-"}.get(value, "")


@script("beitrag-melden.php")
def post_report(form):
    result = report(DATA["beitraege"], form.get("sSelected_id"), form.get("sSelected_user", ""))
    if result == "geloescht":
        drop_comments(int(form.get("sSelected_id")))
    return result


@script("kommentar-alle.php")
def comments(form):
    rows = [k for k in DATA["kommentare"] if str(k["beitrag_id"]) == form.get("beitragsid")]
    return [{"id": k["id"], "text": k["text"], "create_at": k["create_at"], "userId": k["userId"],
             "rating": rating(k), "user_bewerten": ",".join(k["votes"])}
            for k in sorted(rows, key=lambda k: k["create_at"])]


@script("kommentar-setzten.php")
def comment_new(form):
    if find(DATA["beitraege"], form.get("sSelected_id")) is None:
        return "nein"
    DATA["kommentare"].append({"id": next_id(DATA["kommentare"]),
                               "beitrag_id": int(form["sSelected_id"]), "text": form["text"],
                               "userId": form["sSelected_user"], "create_at": now(), "votes": {}, "reports": []})
    return "ok"


@script("kommentare-edit.php")
def comment_edit(form):
    comment = find(DATA["kommentare"], form.get("sSelected_id"))
    if comment is None or comment["userId"] != form.get("sSelected_user"):
        return "nein"
    comment["text"] = form["text"]
    return "ok"


@script("kommentare-loeschen.php")
def comment_delete(form):
    """The app offers delete on the user's own comments only and sends just the comment's id."""
    comment = find(DATA["kommentare"], form.get("sSelected_id"))
    if comment is None:
        return "nein"
    DATA["kommentare"].remove(comment)
    return "ok"


@script("kommentar-bewertung-setzten.php")
def comment_vote(form):
    return vote(DATA["kommentare"], form)


@script("kommentar-bewertung.php")
def comment_rating(form):
    return rating_of(DATA["kommentare"], form.get("beitragsid"))


@script("kommentare-melden.php")
def comment_report(form):
    return report(DATA["kommentare"], form.get("sSelected_id"), form.get("sSelected_user_melden", ""))


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_form(self, body):
        url = urlsplit(self.path)
        form = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True, encoding="iso-8859-1").items()}
        form.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True, encoding="iso-8859-1").items()})
        name = url.path.rsplit("/", 1)[-1]
        if "_schnacken/" in url.path and not isinstance(self.connection, ssl.SSLSocket):
            return self.answer(403, b"", "text/plain")
        if name.endswith((".png", ".jpg")):
            return self.answer(200, placeholder_png(), "image/png")
        if name not in SCRIPTS:
            return self.answer(404, b"", "text/plain")
        with LOCK:
            result = SCRIPTS[name](form)
        if not isinstance(result, str):
            result = json.dumps(result, ensure_ascii=False)
        self.answer(200, result.encode("iso-8859-1", "replace"), "text/html; charset=ISO-8859-1")

    def do_GET(self):
        self.handle_form("")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.handle_form(self.rfile.read(length).decode("iso-8859-1"))

    def log_message(self, fmt, *args):
        pass


def tls_context():
    folder = os.path.join(HERE, "..", "..", "target", "backend-tls")
    os.makedirs(folder, exist_ok=True)
    key, cert, trust = (os.path.join(folder, name) for name in ("key.pem", "cert.pem", "trust.p12"))
    with open(os.path.join(HERE, "..", "hosts")) as f:
        names = [name for line in f if not line.startswith("#") for name in line.split()[1:]]
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2",
                    "-subj", "/CN=campus backend stand-in", "-addext", "subjectAltName=" + ",".join("DNS:" + name for name in names), "-keyout", key, "-out", cert],
                   check=True, capture_output=True)
    if os.path.exists(trust):
        os.remove(trust)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "backend", "-file", cert, "-keystore", trust,
                    "-storetype", "PKCS12", "-storepass", "campus"], check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    tls_port = int(sys.argv[2]) if len(sys.argv) > 2 else 443
    tls = ThreadingHTTPServer(("127.0.0.1", tls_port), Handler)
    tls.socket = tls_context().wrap_socket(tls.socket, server_side=True)
    threading.Thread(target=tls.serve_forever, daemon=True).start()
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
