// Stand-in for the app's servers: the one in-memory store behind every request.
package com.norveto.linefans.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Accounts, issued SMS codes and uploaded files, plus the operator content; all methods are thread-safe. */
public class Store {
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accountsByMobile = new HashMap<String, Account>();
	private final Map<Integer, Account> accountsByUid = new HashMap<Integer, Account>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextUid = 10001;
	private int nextFile = 1;

	public final Content content;
	/** Files the operator put beside the content file are served too, under their own names. */
	private final File contentDir;

	public Store(Content content, File contentDir) {
		this.content = content;
		this.contentDir = contentDir;
	}

	public synchronized Account findByMobile(String mobile) {
		return accountsByMobile.get(mobile);
	}

	public synchronized Account findByUid(int uid) {
		return accountsByUid.get(uid);
	}

	/** The account whose current session this is, or null. */
	public synchronized Account findBySession(int uid, String sessionId) {
		Account account = accountsByUid.get(uid);
		return account != null && sessionId != null && sessionId.equals(account.sessionId) ? account : null;
	}

	public synchronized Account createAccount(String mobile) {
		Account account = new Account(nextUid++, mobile, token());
		accountsByMobile.put(mobile, account);
		accountsByUid.put(account.uid, account);
		return account;
	}

	/** Starts a new session on the account; with newPassport the earlier passport goes stale. */
	public synchronized void login(Account account, boolean newPassport) {
		account.sessionId = token();
		if (newPassport || account.passport == null) {
			account.passport = token();
		}
	}

	/** Issues a fresh 4-digit code for the mobile, replacing any earlier one. */
	public synchronized String issueSmsCode(String mobile) {
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(mobile, code);
		return code;
	}

	/** The code last issued for the mobile and not yet used, or null. */
	public synchronized String getSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** True when code is the one issued for the mobile; a matched code is used up. */
	public synchronized boolean useSmsCode(String mobile, String code) {
		if (code != null && code.equals(smsCodes.get(mobile))) {
			smsCodes.remove(mobile);
			return true;
		}
		return false;
	}

	/** Stores data under prefix + a new number + suffix and returns that file name. */
	public synchronized String putFile(String prefix, String suffix, byte[] data) {
		String name = prefix + (nextFile++) + suffix;
		files.put(name, data);
		return name;
	}

	/** An uploaded file, else a plain file of that name beside the content file, else null. */
	public byte[] getFile(String name) throws IOException {
		synchronized (this) {
			byte[] data = files.get(name);
			if (data != null) {
				return data;
			}
		}
		if (name.length() == 0 || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
			return null;
		}
		File file = new File(contentDir, name);
		return file.isFile() ? readAll(new FileInputStream(file)) : null;
	}

	public boolean hasFile(String name) throws IOException {
		return getFile(name) != null;
	}

	private String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8 * 1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
