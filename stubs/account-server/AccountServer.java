// Stand-in for the app's account server (its HTTP backend: sign-in, sign-up, password reset,
// payment report and push registration), which can't be had here. Accounts live in memory;
// verification links and one-time codes are printed on this console instead of being mailed.
// The subscription check stays in force: a login always reports "expire_in_days" "0".
//
// Run from the project root:  java stubs/account-server/AccountServer.java [port]
// (port 18080 by default, the one stubs/firestore.json points at; the server list it hands out
// is read from stubs/account-server/servers.json, or the file named by -Dservers=...).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
  static class Account {
    String password;
    boolean verified;
    String verificationCode = UUID.randomUUID().toString();
    String otp;
    int otpLength = 4;
  }

  private final Map<String, Account> accounts = new HashMap<>();
  private final List<String> payments = new ArrayList<>();
  private final SecureRandom random = new SecureRandom();
  private final String servers;
  private final int port;

  AccountServer(int port, String servers) {
    this.port = port;
    this.servers = servers;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
    String servers = new String(Files.readAllBytes(Paths.get(
        System.getProperty("servers", "stubs/account-server/servers.json"))), StandardCharsets.UTF_8);
    AccountServer app = new AccountServer(port, servers);
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", app::handle);
    server.start();
    System.out.println("Account server listening on http://127.0.0.1:" + port);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> form = parse(body);
    form.putAll(parse(exchange.getRequestURI().getRawQuery()));
    String path = exchange.getRequestURI().getPath();
    String answer;
    String type = "application/json";
    synchronized (this) {
      switch (path) {
        case "/api/signup": answer = signUp(form); break;
        case "/api/login": answer = login(form); break;
        case "/api/resend-verification": answer = resendVerification(form); break;
        case "/api/forgot-password": answer = sendOtp(form, form.get("otp_length")); break;
        case "/api/resend-otp": answer = sendOtp(form, null); break;
        case "/api/token": answer = checkToken(form); break;
        case "/api/reset-password": answer = resetPassword(form); break;
        case "/api/payment": answer = payment(form); break;
        case "/api/push": answer = push(form); break;
        case "/verify": answer = verify(form); type = "text/plain"; break;
        default:
          answer = "<html><body><h3>VPN Client</h3><p>" + path + "</p></body></html>";
          type = "text/html";
      }
    }
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private String signUp(Map<String, String> form) {
    String username = form.getOrDefault("username", "");
    String password = form.getOrDefault("password", "");
    if (username.isEmpty() || password.isEmpty()) {
      return reply("2", "User name and password are required");
    }
    if (accounts.containsKey(username)) {
      return reply("2", "This email is already registered");
    }
    Account account = new Account();
    account.password = password;
    accounts.put(username, account);
    printVerificationLink(username, account);
    return reply("1", "Account created, please check your email to activate it");
  }

  private String login(Map<String, String> form) {
    String username = form.getOrDefault("username", "");
    Account account = accounts.get(username);
    if (account == null || !account.password.equals(form.get("pass"))) {
      return "{\"response_code\":\"0\",\"message\":\"Invalid user name or password\","
          + "\"is_required_email_verified\":false}";
    }
    if (!account.verified) {
      return "{\"response_code\":\"0\",\"message\":\"Please verify your email address first\","
          + "\"is_required_email_verified\":true}";
    }
    System.out.println("Login " + username + " from device " + form.get("udid")
        + " with player id " + form.get("player_id"));
    String validity = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
    return "{\"response_code\":\"1\",\"message\":\"Login successful\",\"server_ip\":\"127.0.0.1\","
        + "\"server_ip_du\":\"127.0.0.1\",\"expire_in_days\":\"0\",\"validity_date\":\"" + validity
        + "\",\"contact_email\":\"\",\"ip_bundle\":" + servers.trim() + "}";
  }

  private String resendVerification(Map<String, String> form) {
    String username = form.getOrDefault("username", "");
    Account account = accounts.get(username);
    if (account == null) {
      return reply("2", "No account found with this email");
    }
    printVerificationLink(username, account);
    return reply("1", "Verification email sent");
  }

  private String verify(Map<String, String> form) {
    Account account = accounts.get(form.getOrDefault("username", ""));
    if (account == null || !account.verificationCode.equals(form.get("code"))) {
      return "Invalid verification link";
    }
    account.verified = true;
    return "Your account is verified, you can log in now";
  }

  private String sendOtp(Map<String, String> form, String length) {
    String username = form.getOrDefault("username", "");
    Account account = accounts.get(username);
    if (account == null) {
      return reply("2", "No account found with this email");
    }
    if (length != null && length.matches("[1-9]")) {
      account.otpLength = Integer.parseInt(length);
    }
    StringBuilder otp = new StringBuilder();
    for (int i = 0; i < account.otpLength; i++) {
      otp.append(random.nextInt(10));
    }
    account.otp = otp.toString();
    System.out.println("OTP for " + username + ": " + account.otp);
    return reply("1", "A verification code has been sent to your email");
  }

  private String checkToken(Map<String, String> form) {
    Account account = accounts.get(form.getOrDefault("username", ""));
    if (account == null || account.otp == null || !account.otp.equals(form.get("token"))) {
      return reply("2", "The code is not valid");
    }
    return reply("1", "Code verified");
  }

  private String resetPassword(Map<String, String> form) {
    Account account = accounts.get(form.getOrDefault("username", ""));
    String password = form.getOrDefault("password", "");
    if (account == null || account.otp == null || !account.otp.equals(form.get("token"))) {
      return reply("2", "The code is not valid");
    }
    if (password.isEmpty() || !password.equals(form.get("password_confirmation"))) {
      return reply("2", "Passwords do not match");
    }
    account.password = password;
    account.otp = null;
    return reply("1", "Your password has been changed");
  }

  private String payment(Map<String, String> form) {
    String username = form.getOrDefault("username", "");
    if (!accounts.containsKey(username)) {
      return reply("2", "No account found for this payment");
    }
    String report = username + " paid " + form.get("price") + " (transaction " + form.get("tran_id")
        + ", type " + form.get("type") + ", contact " + form.get("contact_email") + ")";
    payments.add(report);
    System.out.println("Payment report: " + report);
    return reply("1", "Payment received");
  }

  private String push(Map<String, String> form) {
    System.out.println("Push registration: " + form.get("username") + " player id "
        + form.get("player_id") + " device type " + form.get("device_type") + " app " + form.get("app_id"));
    return reply("1", "Push id registered");
  }

  private void printVerificationLink(String username, Account account) {
    System.out.println("Verification link for " + username + ": http://127.0.0.1:" + port
        + "/verify?username=" + java.net.URLEncoder.encode(username, StandardCharsets.UTF_8)
        + "&code=" + account.verificationCode);
  }

  private static String reply(String code, String message) {
    return "{\"response_code\":\"" + code + "\",\"message\":\"" + message.replace("\"", "'") + "\"}";
  }

  private static Map<String, String> parse(String encoded) {
    Map<String, String> values = new HashMap<>();
    if (encoded == null || encoded.isEmpty()) {
      return values;
    }
    for (String pair : encoded.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return values;
  }
}
