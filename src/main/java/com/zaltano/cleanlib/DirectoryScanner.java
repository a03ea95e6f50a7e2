/*
 * Walks a directory tree breadth-first, one level at a time, and collects every non-directory
 * entry into mFileList. Each level's directories are grouped into a SubDirectoriesAndSize. A task
 * on a fixed pool lists that group and returns the next level's group, and the caller waits for a
 * level before submitting the next. An optional FileDetector is told of each file, can skip
 * directories, and is notified when the scan ends. maxDirLevel bounds how deep the walk goes.
 */
package com.zaltano.cleanlib;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DirectoryScanner {

	/**
	 * A new pool is created on each scanDirectory call. shunDown uses it to stop a scan that is in
	 * progress.
	 */
	public ExecutorService mService;
	public FileDetector mFileDetector;
	/**
	 * Cleared at the start of each scan and filled only through the synchronized putFile. The list
	 * itself is returned to the caller, so a later scan clears what an earlier caller received.
	 */
	public List<File> mFileList = new ArrayList<>();

	public int maxDirLevel = 5;
	/**
	 * Only the private scanDirectory reads this flag. The caller's level check applies regardless
	 * of it.
	 */
	public boolean deepLimit = true;


	/**
	 * 设置文件监听器
	 */
	public DirectoryScanner setFileDetector(FileDetector fileDetector) {
		mFileDetector = fileDetector;
		return this;
	}

	/**
	 * 设置目录的最大搜查深度
	 */
	public void setMaxDirLevel(int maxLevel) {
		maxDirLevel = maxLevel;
		deepLimit = true;

	}

	private synchronized void putFile(File file) {
		mFileList.add(file);
	}

	/**
	 * 扫描一个目录
	 */
	public List<File> scanDirectory(File rootDir) throws InterruptedException, ExecutionException, TimeoutException {
		// A null root still triggers onScanComplete, but returns null rather than an empty list.
		if (rootDir == null) {
			if (mFileDetector != null) {
				mFileDetector.onScanComplete();
			}
           return null;
        }
        long startTime = System.currentTimeMillis();
        mFileList.clear();
        mService = Executors.newFixedThreadPool(100);
		
		Utils.log("start scan,directory :"+rootDir.getAbsolutePath());

		try {
			List<SubDirectoriesAndSize> pending = new ArrayList<>();
			// The root group starts at level 0.
			pending.add(new SubDirectoriesAndSize(Collections.singletonList(rootDir)));
			// The timeout is used for the case when the executor was shut down, so that
			// the task is never done and the method hangs on the get request.
			// If this happens, an exception is thrown and the listener is notified.
			int futureWaitTime = 100;
			// The root starts as a single group, and each task returns a single group, so every
			// level is handled by exactly one task. The loop ends when a level yields no
			// subdirectories or passes maxDirLevel.
			while (!pending.isEmpty()) {
				List<Future<SubDirectoriesAndSize>> subList = new ArrayList<>();
				for (SubDirectoriesAndSize sad : pending) {
					if(isDirNotAllowedSearch(sad)) {
						continue;
					}
					subList.add(mService.submit(() -> scanDirectory(sad)));

				}
				// Wait for the results from the next level
				pending.clear();
				for (Future<SubDirectoriesAndSize> future : subList) {
					// Waits up to futureWaitTime seconds. A TimeoutException or ExecutionException
					// leaves the method after the finally block has run.
					SubDirectoriesAndSize result = future.get(futureWaitTime, TimeUnit.SECONDS);
					if(isDirNotAllowedSearch(result)) {
						continue;
					}
					pending.add(result);
				}
			}
		} finally {
			// This runs on success and on failure alike, so the pool is always shut down and the
			// detector always hears that the scan completed.
			mService.shutdown();
			if (mFileDetector != null) {
				mFileDetector.onScanComplete();
			}
			Utils.log("scan use time:" + (System.currentTimeMillis() - startTime));
		}
		return mFileList;
	}


	/**
	 * Interrupts the running level task and rejects later submissions, which ends a scan blocked
	 * in scanDirectory on another thread.
	 */
	public void shunDown() {
		if (mService != null) {
			mService.shutdownNow();
		}
	}

	/**
	 * 判断某目录是否不进行搜索子目录了
	 */
	private boolean isDirNotAllowedSearch(SubDirectoriesAndSize sad) {
		// A null group, an empty group, or a group deeper than maxDirLevel all stop the descent.
		if (sad == null) {
			return true;
		}
		boolean emptySubDrectories = sad.subDirectories == null || sad.subDirectories.size() == 0;
		boolean dirLeverNoAllowed = sad.getDirLevel() > maxDirLevel;
		return emptySubDrectories || dirLeverNoAllowed;
	}

	/**
	 * 为当前目录获取子目录和文件。
	 *
	 * @return 一个对象，里面有新生的子目录。
	 */
	private SubDirectoriesAndSize scanDirectory(SubDirectoriesAndSize sad) {

		// The group built here wraps newSubs in an unmodifiable view, not a copy, so directories
		// added below still appear in it.
		final List<File> newSubs = new ArrayList<File>();
		SubDirectoriesAndSize nextLevel = new SubDirectoriesAndSize(0, newSubs, 0);
		if (deepLimit && sad.getDirLevel() > maxDirLevel) {
			//如果嵌套太多层就过滤掉
			return nextLevel;
		}
		// An entry may be a plain file, for example a root that is itself a file, and is then
		// collected directly.
		for (File child : sad.subDirectories) {
			if (child == null) {
				continue;
			}
			if (child.isDirectory()) {
				boolean directoryNeedScan = true;
				if (mFileDetector != null) {
					directoryNeedScan = mFileDetector.onDirectoryScanned(child);
				}
				// A directory is listed when there is no detector or when the detector returns
				// true.
				if (directoryNeedScan || mFileDetector == null) {
					final File[] files = child.listFiles();
					// listFiles returns null for a directory that cannot be read, and that
					// directory is skipped silently.
					if (files != null) {
						for (File f : files) {
							if (f.isDirectory()) {
								// This is a directory. Add it to the new subs.
								newSubs.add(f);
							} else {

								putFile(f);
								if (mFileDetector != null) {
									mFileDetector.onFileScanned(f);
								}
							}
						}
					}
				}
			} else {
				// This is a file.
				putFile(child);
				if (mFileDetector != null) {
					mFileDetector.onFileScanned(child);
				}

			}
		}
		// The new group sits one level below the group just scanned.
		nextLevel.setDirLevel(sad.getDirLevel() + 1);
		return nextLevel;
	}


	/**
	 * Inner class holding the directories of one level plus that level's number. size and count
	 * are only set by the constructor.
	 */
	public class SubDirectoriesAndSize {
		public long size;
		public final List<File> subDirectories;
		public long count;
		public int dirLevel;

		/**
		 * Keeps the given list as it is, with level 0. It is used only for the root group.
		 */
		public SubDirectoriesAndSize(List<File> subDirectories) {
			this.subDirectories = subDirectories;
		}

		public int getDirLevel() {
			return dirLevel;
		}

		public void setDirLevel(int dirLevel) {
			this.dirLevel = dirLevel;
		}

		public SubDirectoriesAndSize(long size, List<File> subDirectories, long count) {
			this.size = size;
			this.subDirectories = Collections.unmodifiableList(subDirectories);
			this.count = count;
		}
	}

	/**
	 * 文件扫描监听
	 */
	public interface FileDetector {

		/**
		 * 发现文件后
		 */
		void onFileScanned(File pathname);

		/**
		 * 决定是否搜索该文件夹，如果要跳过这个文件夹，则为false
		 */
		boolean onDirectoryScanned(File pathname);

		/**
		 * 扫描完回调
		 */
		void onScanComplete();
	}
}
